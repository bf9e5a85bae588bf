/*
 * Holds one button record as plain fields behind getter and setter pairs that read or write their
 * field directly, with no validation, copying or derived values. An instance is filled either
 * field by field after the no-argument constructor or all at once through the 23-argument
 * constructor, which assigns each parameter to the field of the same name. Current and old corner
 * coordinates are kept in separate fields, so updating one set leaves the other unchanged until a
 * caller copies it across.
 */
package com.sollerio.gtmccloud.Database;

/**
 * One button of a unit's home screen: its function, its area as fractions of the background
 * (current and old corners), its thumbnail and the sync marks. Stored by Table_ButtonDao; the order
 * of the all-arguments constructor is the column order there.
 */
public class Table_Button {

    /**
     * Boxed Long, so the id can be null, which is what the no-argument constructor leaves it as;
     * code that unboxes the result of getButton_id or getUnit_id must check for null first or it
     * throws a NullPointerException.
     */
    private Long button_id;
    private Long unit_id;
    private String name;
    private String updated_at;
    private String function_type;
    private String function_content;
    /**
     * Primitive doubles start at 0.0 rather than null, so an unfilled button reads as having every
     * corner at the origin; nothing here checks a range or that a left value is smaller than its
     * right one.
     */
    private double left_x;
    private double left_y;
    private double right_x;
    private double right_y;
    /**
     * Written only through their own setters or the constructor; setLeft_x and the other
     * current-corner setters never touch these, so a caller that wants to keep the previous area
     * must copy the four values before overwriting the current ones.
     */
    private double old_left_x;
    private double old_left_y;
    private double old_right_x;
    private double old_right_y;
    private String thumbnail_url;
    private String thumbnail_path;
    /**
     * Primitive booleans default to false, so a button built with the no-argument constructor
     * reports every flag as unset until a setter is called.
     */
    private boolean need_download;
    private boolean isLogin;
    private boolean isVisible;
    private boolean isAlive;
    private boolean isMode;
    private String tag;
    private String tag2;

    /**
     * Leaves every String and Long field null, every coordinate 0.0 and every flag false.
     */
    public Table_Button() {
    }

    /**
     * Takes the arguments in field declaration order; with 23 parameters and many same-typed
     * neighbours, swapping two of them (for example left_x and left_y, or name and updated_at)
     * still compiles and silently stores values in the wrong fields.
     */
    public Table_Button(Long button_id, Long unit_id, String name, String updated_at, String function_type, String function_content, double left_x, double left_y, double right_x, double right_y, double old_left_x, double old_left_y, double old_right_x, double old_right_y, String thumbnail_url, String thumbnail_path, boolean need_download, boolean isLogin, boolean isVisible, boolean isAlive, boolean isMode, String tag, String tag2) {
        this.button_id = button_id;
        this.unit_id = unit_id;
        this.name = name;
        this.updated_at = updated_at;
        this.function_type = function_type;
        this.function_content = function_content;
        this.left_x = left_x;
        this.left_y = left_y;
        this.right_x = right_x;
        this.right_y = right_y;
        this.old_left_x = old_left_x;
        this.old_left_y = old_left_y;
        this.old_right_x = old_right_x;
        this.old_right_y = old_right_y;
        this.thumbnail_url = thumbnail_url;
        this.thumbnail_path = thumbnail_path;
        this.need_download = need_download;
        this.isLogin = isLogin;
        this.isVisible = isVisible;
        this.isAlive = isAlive;
        this.isMode = isMode;
        this.tag = tag;
        this.tag2 = tag2;
    }

    public Long getButton_id() {
        return this.button_id;
    }

    public void setButton_id(Long button_id) {
        this.button_id = button_id;
    }

    public Long getUnit_id() {
        return this.unit_id;
    }

    public void setUnit_id(Long unit_id) {
        this.unit_id = unit_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdated_at() {
        return this.updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getFunction_type() {
        return this.function_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public String getFunction_content() {
        return this.function_content;
    }

    public void setFunction_content(String function_content) {
        this.function_content = function_content;
    }

    public double getLeft_x() {
        return this.left_x;
    }

    public void setLeft_x(double left_x) {
        this.left_x = left_x;
    }

    public double getLeft_y() {
        return this.left_y;
    }

    public void setLeft_y(double left_y) {
        this.left_y = left_y;
    }

    public double getRight_x() {
        return this.right_x;
    }

    public void setRight_x(double right_x) {
        this.right_x = right_x;
    }

    public double getRight_y() {
        return this.right_y;
    }

    public void setRight_y(double right_y) {
        this.right_y = right_y;
    }

    public double getOld_left_x() {
        return this.old_left_x;
    }

    public void setOld_left_x(double old_left_x) {
        this.old_left_x = old_left_x;
    }

    public double getOld_left_y() {
        return this.old_left_y;
    }

    public void setOld_left_y(double old_left_y) {
        this.old_left_y = old_left_y;
    }

    public double getOld_right_x() {
        return this.old_right_x;
    }

    public void setOld_right_x(double old_right_x) {
        this.old_right_x = old_right_x;
    }

    public double getOld_right_y() {
        return this.old_right_y;
    }

    public void setOld_right_y(double old_right_y) {
        this.old_right_y = old_right_y;
    }

    public String getThumbnail_url() {
        return this.thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getThumbnail_path() {
        return this.thumbnail_path;
    }

    public void setThumbnail_path(String thumbnail_path) {
        this.thumbnail_path = thumbnail_path;
    }

    /**
     * Returns the primitive flag, so the result is never null and is false when no setter has run.
     */
    public boolean getNeed_download() {
        return this.need_download;
    }

    public void setNeed_download(boolean need_download) {
        this.need_download = need_download;
    }

    public boolean getIsLogin() {
        return this.isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean getIsVisible() {
        return this.isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean getIsAlive() {
        return this.isAlive;
    }

    public void setIsAlive(boolean isAlive) {
        this.isAlive = isAlive;
    }

    public boolean getIsMode() {
        return this.isMode;
    }

    public void setIsMode(boolean isMode) {
        this.isMode = isMode;
    }

    /**
     * Both tag fields are free text with no format enforced here; null unless set.
     */
    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag2() {
        return this.tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

}
