/*
 * Carries a single ClassData alongside the status and paging fields inherited from
 * BaseMindBodyResponse; toString prints both.
 */
package com.weldaza.fma.model;

public class GetClassResponse extends BaseMindBodyResponse {

    private ClassData classData;

    public ClassData getClassData() {
        return classData;
    }

    public void setClassData(ClassData classData) {
        this.classData = classData;
    }

    @Override
    public String toString() {
        return "GetClassResponse [classData=" + classData + ", getStatus()=" + getStatus()
            + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail()
            + ", getResultCount()=" + getResultCount() + ", getCurrentPageIndex()="
            + getCurrentPageIndex() + ", getTotalPageCount()=" + getTotalPageCount()
            + ", isSuccess()=" + isSuccess() + "]";
    }

}
