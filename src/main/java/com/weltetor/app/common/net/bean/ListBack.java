/*
 * Generic page wrapper; Gson parses records as the element type that the ApiService method names.
 */
package com.weltetor.app.common.net.bean;

import java.util.List;

/** One page of records. */
public class ListBack<T> {
    public List<T> records;
}
