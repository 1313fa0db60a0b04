/*
 * Wraps arbitrary data with a MyAccountType tag so that different kinds of account entries can
 * share one list. createList builds one tagged item for each element of a source list.
 */
package com.weldaza.fma.model.views;

import java.util.ArrayList;
import java.util.List;

public class MyAccountItem<T> {
    private T data;
    private MyAccountType type;

    /**
     * Every item gets the same type. An empty source yields an empty list, and a null source
     * throws NullPointerException when the loop starts.
     */
    public static <T> List<MyAccountItem<?>> createList(final List<T> list, final MyAccountType type) {
        final List<MyAccountItem<?>> result = new ArrayList<>();
        for (final T data1 : list) {
            final MyAccountItem<T> newItem = new MyAccountItem<>();
            newItem.setData(data1);
            newItem.setType(type);
            result.add(newItem);
        }

        return result;
    }

    public T getData() {
        return data;
    }

    public MyAccountType getType() {
        return type;
    }

    public void setData(final T data) {
        this.data = data;
    }

    public void setType(final MyAccountType type) {
        this.type = type;
    }

    /**
     * Kind of data held by a {@link MyAccountItem}.
     */
    public enum MyAccountType {
        AccountService, ClientInfo, BalanceInfo
    }
}
