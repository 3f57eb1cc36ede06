package com.zendavo.app.search.resultnew;

/**
 * 占位类
 */
class SearchResultPlaceholder {
}
