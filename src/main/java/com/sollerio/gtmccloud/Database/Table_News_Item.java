/*
 * Plain data holder for one stored news item row. It carries the local key, the category it
 * belongs to, the server's item id, a name, a position, a date and an editor page value, and
 * Table_News_ItemDao reads and writes it.
 */
package com.sollerio.gtmccloud.Database;

/**
 * One cached news item. parent_id is the type_id of its category; news_id is the server's id, which
 * its content rows point to through Table_News_Content.parent_id.
 */
public class Table_News_Item {

    /**
     * Null until the item is inserted; the DAO then sets it to the assigned row id.
     */
    private Long id;
    private long parent_id;
    private long news_id;
    private String name;
    private long sort;
    /**
     * Stored as text; nothing here parses it, so any ordering by this column is textual.
     */
    private String date;
    private String editor_web_page;

    public Table_News_Item() {
    }

    /**
     * Argument order is the column order of Table_News_ItemDao, with name placed before sort.
     */
    public Table_News_Item(Long id, long parent_id, long news_id, String name, long sort, String date, String editor_web_page) {
        this.id = id;
        this.parent_id = parent_id;
        this.news_id = news_id;
        this.name = name;
        this.sort = sort;
        this.date = date;
        this.editor_web_page = editor_web_page;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public long getNews_id() {
        return this.news_id;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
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

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEditor_web_page() {
        return this.editor_web_page;
    }

    public void setEditor_web_page(String editor_web_page) {
        this.editor_web_page = editor_web_page;
    }

}
