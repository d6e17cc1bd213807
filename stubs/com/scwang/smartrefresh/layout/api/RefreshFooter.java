// Stand-in for SmartRefreshLayout 1.x: the pull-up footer, passed to the multi-purpose listener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
