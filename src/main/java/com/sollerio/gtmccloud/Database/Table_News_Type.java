/*
 * Plain data holder for one stored category row, with its local key, server id, name, position and
 * language, read and written by Table_News_TypeDao.
 */
package com.sollerio.gtmccloud.Database;

/**
 * One cached news category of a language (NewsActivity's spinner entries). type_id is the
 * server's id; its items point to it through Table_News_Item.parent_id.
 */
public class Table_News_Type {

    /**
     * Null before insertion; the DAO fills it with the row id afterwards.
     */
    private Long id;
    private long type_id;
    private String name;
    private long sort;
    /**
     * The only field that tells languages apart within the one table; nothing here checks its
     * value.
     */
    private String lang;

    public Table_News_Type() {
    }

    /**
     * Arguments follow the DAO's column order.
     */
    public Table_News_Type(Long id, long type_id, String name, long sort, String lang) {
        this.id = id;
        this.type_id = type_id;
        this.name = name;
        this.sort = sort;
        this.lang = lang;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getType_id() {
        return this.type_id;
    }

    public void setType_id(long type_id) {
        this.type_id = type_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSort() {
        return this.sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

}
