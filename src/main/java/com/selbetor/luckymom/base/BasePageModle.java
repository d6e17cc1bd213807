package com.selbetor.luckymom.base;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged reply (the content of MyResponse): the rows and whether another page
 * follows.
 */
public class BasePageModle<T> implements Serializable {
    public List<T> list;
    public boolean hasNextPage;
}
