/*
 * Wraps a list of DBProductGroup entries in its list field.
 */
package com.tortezo.datouduobao.main.bean;

import java.util.List;

public class DBProductGroupList
{
    public List<DBProductGroup> list;
}
