/*
 * Serializable data holder for a promotion: its name and code, a percentage and an amount
 * discount, usage limits and counts, a close date, and the category, product, supplier and program
 * it is tied to. Every field is a nullable wrapper or reference set independently through setters,
 * and no validation or relationship between fields is enforced here; toString joins all fourteen
 * values for logging.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

public class MBOPromo implements Serializable {

	/**
	 * Fixed serialization id; Java serialization compares it on deserialization, so changing it
	 * makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -2823730194360267471L;
	private String promotionName;
	private String promotionCode;
	/**
	 * Discounts and counts use wrapper types, so an absent value stays null rather than defaulting
	 * to zero, and callers must check for null before unboxing.
	 */
	private Double discPerc;
	private Double discAmt;
	private Integer maxNumberOfUses;
	private Integer daysFromCloseDate;
	private Long categoryID;
	private String categoryName;
	private Long productID;
	private Long supplierID;
	private Long programID;
	private String programName;
	private Integer numPromoUsed;
	/**
	 * The getter and setter pass this mutable Date through unchanged, so a caller that modifies
	 * the returned date also changes this promotion.
	 */
	private Date closeDate;

	/**
	 * Leaves every field null for setter-based population.
	 */
	public MBOPromo() {
	}

	public Long getCategoryID() {
		return categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public Date getCloseDate() {
		return closeDate;
	}

	public Integer getDaysFromCloseDate() {
		return daysFromCloseDate;
	}

	public Double getDiscAmt() {
		return discAmt;
	}

	public Double getDiscPerc() {
		return discPerc;
	}

	public Integer getMaxNumberOfUses() {
		return maxNumberOfUses;
	}

	public Integer getNumPromoUsed() {
		return numPromoUsed;
	}

	public Long getProductID() {
		return productID;
	}

	public Long getProgramID() {
		return programID;
	}

	public String getProgramName() {
		return programName;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public Long getSupplierID() {
		return supplierID;
	}

	public void setCategoryID(Long categoryID) {
		this.categoryID = categoryID;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCloseDate(Date closeDate) {
		this.closeDate = closeDate;
	}

	public void setDaysFromCloseDate(Integer daysFromCloseDate) {
		this.daysFromCloseDate = daysFromCloseDate;
	}

	public void setDiscAmt(Double discAmt) {
		this.discAmt = discAmt;
	}

	public void setDiscPerc(Double discPerc) {
		this.discPerc = discPerc;
	}

	public void setMaxNumberOfUses(Integer maxNumberOfUses) {
		this.maxNumberOfUses = maxNumberOfUses;
	}

	public void setNumPromoUsed(Integer numPromoUsed) {
		this.numPromoUsed = numPromoUsed;
	}

	public void setProductID(Long productID) {
		this.productID = productID;
	}

	public void setProgramID(Long programID) {
		this.programID = programID;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public void setSupplierID(Long supplierID) {
		this.supplierID = supplierID;
	}

	@Override
	public String toString() {
		return "MBOPromo [promotionName=" + promotionName + ", promotionCode="
				+ promotionCode + ", discPerc=" + discPerc + ", discAmt="
				+ discAmt + ", maxNumberOfUses=" + maxNumberOfUses
				+ ", daysFromCloseDate=" + daysFromCloseDate + ", categoryID="
				+ categoryID + ", categoryName=" + categoryName
				+ ", productID=" + productID + ", supplierID=" + supplierID
				+ ", programID=" + programID + ", programName=" + programName
				+ ", numPromoUsed=" + numPromoUsed + ", closeDate=" + closeDate
				+ "]";
	}
}
