/*
 * Plain data holder for one stored content block row, carrying its local key, its link to an item,
 * its position and its payload. Table_News_ContentDao builds it through the all-arguments
 * constructor and writes it back through the getters.
 */
package com.sollerio.gtmccloud.Database;

/**
 * One cached block of a news item: a text (type "text", content holds it) or a file (file_url with
 * its extension). parent_id is the news_id of its item; blocks are shown in sort order.
 */
public class Table_News_Content {

    /**
     * Boxed so it can be null: null means the row has not been inserted yet, and after an insert
     * the DAO writes the assigned row id back through setId.
     */
    private Long id;
    /**
     * Primitive like content_id and sort, so a block made with the empty constructor starts at 0
     * rather than null.
     */
    private long parent_id;
    private long content_id;
    private long sort;
    private String content;
    private String type;
    private String extension;
    private String file_url;

    public Table_News_Content() {
    }

    /**
     * Arguments follow the DAO's column order, id first and file_url last, which its readEntity
     * relies on when it constructs rows.
     */
    public Table_News_Content(Long id, long parent_id, long content_id, long sort, String content, String type, String extension, String file_url) {
        this.id = id;
        this.parent_id = parent_id;
        this.content_id = content_id;
        this.sort = sort;
        this.content = content;
        this.type = type;
        this.extension = extension;
        this.file_url = file_url;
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

    public long getContent_id() {
        return this.content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    public long getSort() {
        return this.sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFile_url() {
        return this.file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

}
