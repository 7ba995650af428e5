// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: one page of a
// paged list answer (how many pages there are, and this page's items).
package com.zhusx.core.interfaces;

import java.util.List;

public interface IPageData<T> {
    int getTotalPageCount();

    List<T> getListData();
}
