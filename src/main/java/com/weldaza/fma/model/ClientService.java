/*
 * Serializable value object holding a named service with payment, active and expiration dates, a
 * current flag, count and remaining numbers, and a Program. It only stores and returns its fields.
 * Unlike ClassData, its getters return nulls as stored and apply no defaults.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

public class ClientService implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 7144960132001300215L;
    
    private Long clientServiceId;

    private String name;

    private Date paymentDate;

    private Date activeDate;

    private Date expirationDate;
    
    private Boolean current;

    private Integer count;

    private Integer remaining;
    
    private Program program;

    /**
     * Date getters return the stored Date object itself, so mutating the result changes this
     * instance.
     */
    public Date getActiveDate() {
        return activeDate;
    }

    public Long getClientServiceId() {
        return clientServiceId;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * May return null; callers unboxing to boolean must check for null first.
     */
    public Boolean getCurrent() {
        return current;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public String getName() {
        return name;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public Program getProgram() {
        return program;
    }
    
    public Integer getRemaining() {
        return remaining;
    }

    public void setActiveDate(Date activeDate) {
        this.activeDate = activeDate;
    }

    public void setClientServiceId(Long clientServiceId) {
        this.clientServiceId = clientServiceId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCurrent(Boolean current) {
        this.current = current;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setProgram(Program program) {
        this.program = program;
    }
    
    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }

    /**
     * Meant for logging; every field is printed, and absent values appear as "null".
     */
    @Override
    public String toString() {
        return "ClientService [clientServiceId=" + clientServiceId
                + ", name=" + name
                + ", paymentDate=" + paymentDate
                + ", activeDate=" + activeDate
                + ", expirationDate=" + expirationDate
                + ", current=" + current
                + ", count=" + count
                + ", remaining=" + remaining
                + ", count=" + count
                + ", program=" + program
                + "]";
    }

}
