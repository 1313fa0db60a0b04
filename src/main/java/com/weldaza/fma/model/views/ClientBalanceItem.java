/*
 * Holds a client's outstanding balance with the list of unpaid class visits, set and read through
 * plain accessors that perform no checks.
 */
package com.weldaza.fma.model.views;

import com.weldaza.fma.model.Visit;

import java.util.List;

public class ClientBalanceItem {
    /**
     * Stays null until setUnpaidClasses is called, and the setter stores the list reference it
     * receives.
     */
    private List<Visit> unpaidClasses;
    private double balance;

    public double getBalance() {
        return balance;
    }

    public List<Visit> getUnpaidClasses() {
        return unpaidClasses;
    }

    public void setBalance(final double balance) {
        this.balance = balance;
    }

    public void setUnpaidClasses(final List<Visit> unpaidClasses) {
        this.unpaidClasses = unpaidClasses;
    }
}
