/*
 * Plain data holder for one stored home-screen unit: identity and names, a public flag, six image
 * slots and trailing update and tag fields. Each image slot pairs a remote address with a local
 * file path and a download flag. Nothing here enforces relations between fields, so whoever fills
 * the object decides, for example, when a path is valid or a flag is set. The empty constructor
 * leaves every string null and every boolean false; the long constructor copies all thirty values
 * as given.
 */
package com.sollerio.gtmccloud.Database;

/**
 * One home-screen unit (a group from group info): its names per language, the six images of its
 * home screen with their local paths and download flags, and the sync marks. Stored by
 * Table_UnitDao; the order of the all-arguments constructor is the column order there.
 */
public class Table_Unit {

    /**
     * Boxed so null can mark a unit not yet stored; all other fields are strings or primitive
     * booleans.
     */
    private Long id;
    /**
     * name and language sit beside the four suffixed name fields; nothing here chooses among them,
     * so picking the name to show for a language happens wherever these getters are read.
     */
    private String name;
    private String language;
    private String tw_name;
    private String ch_name;
    private String en_name;
    private String jp_name;
    /**
     * Primitive, so it is false unless set, and it cannot record an unknown state.
     */
    private boolean isPublic;
    /**
     * First image slot: url, path and need_download form a triple, and the five tool slots below
     * repeat that shape.
     */
    private String background_url;
    private String background_path;
    /**
     * Not tied to background_path by any code here; setting a new path leaves this flag as it was,
     * so a caller changing one must update the other.
     */
    private boolean background_need_download;
    private String tool_update_file_url;
    private String tool_update_file_path;
    private boolean tool_update_file_need_download;
    /**
     * Its flag below is named tool_update_active_need_download, without the word file, so a
     * pattern search for the other five flag names misses it.
     */
    private String tool_update_active_file_url;
    private String tool_update_active_file_path;
    private boolean tool_update_active_need_download;
    private String tool_member_logout_file_url;
    private String tool_member_logout_file_path;
    private boolean tool_member_logout_file_need_download;
    /**
     * Member image slot; the logout variant above is a separate triple with its own url, path and
     * flag.
     */
    private String tool_member_file_url;
    private String tool_member_file_path;
    private boolean tool_member_file_need_download;
    /**
     * Group image slot, the last of the six, followed by the update and tag fields.
     */
    private String tool_group_file_url;
    private String tool_group_file_path;
    private boolean tool_group_file_need_download;
    /**
     * Kept as a string and never parsed here, so any comparison of it is textual, character by
     * character.
     */
    private String update_at;
    /**
     * Primitive boolean, false for a unit built with the empty constructor.
     */
    private boolean isAlive;
    /**
     * tag and tag2 are free strings with no meaning in this class beyond being stored; either may
     * be null.
     */
    private String tag;
    private String tag2;

    public Table_Unit() {
    }

    /**
     * Takes all thirty values by position, so swapping two neighbours of the same type, such as a
     * url and its path, still compiles. Keep the argument order in step with the stored column
     * order.
     */
    public Table_Unit(Long id, String name, String language, String tw_name, String ch_name, String en_name, String jp_name, boolean isPublic, String background_url, String background_path, boolean background_need_download, String tool_update_file_url, String tool_update_file_path, boolean tool_update_file_need_download, String tool_update_active_file_url, String tool_update_active_file_path, boolean tool_update_active_need_download, String tool_member_logout_file_url, String tool_member_logout_file_path, boolean tool_member_logout_file_need_download, String tool_member_file_url, String tool_member_file_path, boolean tool_member_file_need_download, String tool_group_file_url, String tool_group_file_path, boolean tool_group_file_need_download, String update_at, boolean isAlive, String tag, String tag2) {
        this.id = id;
        this.name = name;
        this.language = language;
        this.tw_name = tw_name;
        this.ch_name = ch_name;
        this.en_name = en_name;
        this.jp_name = jp_name;
        this.isPublic = isPublic;
        this.background_url = background_url;
        this.background_path = background_path;
        this.background_need_download = background_need_download;
        this.tool_update_file_url = tool_update_file_url;
        this.tool_update_file_path = tool_update_file_path;
        this.tool_update_file_need_download = tool_update_file_need_download;
        this.tool_update_active_file_url = tool_update_active_file_url;
        this.tool_update_active_file_path = tool_update_active_file_path;
        this.tool_update_active_need_download = tool_update_active_need_download;
        this.tool_member_logout_file_url = tool_member_logout_file_url;
        this.tool_member_logout_file_path = tool_member_logout_file_path;
        this.tool_member_logout_file_need_download = tool_member_logout_file_need_download;
        this.tool_member_file_url = tool_member_file_url;
        this.tool_member_file_path = tool_member_file_path;
        this.tool_member_file_need_download = tool_member_file_need_download;
        this.tool_group_file_url = tool_group_file_url;
        this.tool_group_file_path = tool_group_file_path;
        this.tool_group_file_need_download = tool_group_file_need_download;
        this.update_at = update_at;
        this.isAlive = isAlive;
        this.tag = tag;
        this.tag2 = tag2;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTw_name() {
        return this.tw_name;
    }

    public void setTw_name(String tw_name) {
        this.tw_name = tw_name;
    }

    public String getCh_name() {
        return this.ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getEn_name() {
        return this.en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getJp_name() {
        return this.jp_name;
    }

    public void setJp_name(String jp_name) {
        this.jp_name = jp_name;
    }

    /**
     * Boolean getters use the get prefix plus the field name, so the accessor is getIsPublic, not
     * isPublic or isIsPublic.
     */
    public boolean getIsPublic() {
        return this.isPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public String getBackground_url() {
        return this.background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public String getBackground_path() {
        return this.background_path;
    }

    /**
     * Stores the path string as given; no file is created, checked or deleted.
     */
    public void setBackground_path(String background_path) {
        this.background_path = background_path;
    }

    /**
     * Each need_download getter returns only the stored flag and does not check whether a file
     * exists at the path.
     */
    public boolean getBackground_need_download() {
        return this.background_need_download;
    }

    public void setBackground_need_download(boolean background_need_download) {
        this.background_need_download = background_need_download;
    }

    public String getTool_update_file_url() {
        return this.tool_update_file_url;
    }

    public void setTool_update_file_url(String tool_update_file_url) {
        this.tool_update_file_url = tool_update_file_url;
    }

    public String getTool_update_file_path() {
        return this.tool_update_file_path;
    }

    public void setTool_update_file_path(String tool_update_file_path) {
        this.tool_update_file_path = tool_update_file_path;
    }

    public boolean getTool_update_file_need_download() {
        return this.tool_update_file_need_download;
    }

    public void setTool_update_file_need_download(boolean tool_update_file_need_download) {
        this.tool_update_file_need_download = tool_update_file_need_download;
    }

    public String getTool_update_active_file_url() {
        return this.tool_update_active_file_url;
    }

    public void setTool_update_active_file_url(String tool_update_active_file_url) {
        this.tool_update_active_file_url = tool_update_active_file_url;
    }

    public String getTool_update_active_file_path() {
        return this.tool_update_active_file_path;
    }

    public void setTool_update_active_file_path(String tool_update_active_file_path) {
        this.tool_update_active_file_path = tool_update_active_file_path;
    }

    public boolean getTool_update_active_need_download() {
        return this.tool_update_active_need_download;
    }

    public void setTool_update_active_need_download(boolean tool_update_active_need_download) {
        this.tool_update_active_need_download = tool_update_active_need_download;
    }

    public String getTool_member_logout_file_url() {
        return this.tool_member_logout_file_url;
    }

    public void setTool_member_logout_file_url(String tool_member_logout_file_url) {
        this.tool_member_logout_file_url = tool_member_logout_file_url;
    }

    public String getTool_member_logout_file_path() {
        return this.tool_member_logout_file_path;
    }

    public void setTool_member_logout_file_path(String tool_member_logout_file_path) {
        this.tool_member_logout_file_path = tool_member_logout_file_path;
    }

    public boolean getTool_member_logout_file_need_download() {
        return this.tool_member_logout_file_need_download;
    }

    public void setTool_member_logout_file_need_download(boolean tool_member_logout_file_need_download) {
        this.tool_member_logout_file_need_download = tool_member_logout_file_need_download;
    }

    public String getTool_member_file_url() {
        return this.tool_member_file_url;
    }

    /**
     * Changing a url does not set its need_download flag; the caller sets that separately.
     */
    public void setTool_member_file_url(String tool_member_file_url) {
        this.tool_member_file_url = tool_member_file_url;
    }

    public String getTool_member_file_path() {
        return this.tool_member_file_path;
    }

    public void setTool_member_file_path(String tool_member_file_path) {
        this.tool_member_file_path = tool_member_file_path;
    }

    public boolean getTool_member_file_need_download() {
        return this.tool_member_file_need_download;
    }

    public void setTool_member_file_need_download(boolean tool_member_file_need_download) {
        this.tool_member_file_need_download = tool_member_file_need_download;
    }

    public String getTool_group_file_url() {
        return this.tool_group_file_url;
    }

    public void setTool_group_file_url(String tool_group_file_url) {
        this.tool_group_file_url = tool_group_file_url;
    }

    public String getTool_group_file_path() {
        return this.tool_group_file_path;
    }

    public void setTool_group_file_path(String tool_group_file_path) {
        this.tool_group_file_path = tool_group_file_path;
    }

    public boolean getTool_group_file_need_download() {
        return this.tool_group_file_need_download;
    }

    public void setTool_group_file_need_download(boolean tool_group_file_need_download) {
        this.tool_group_file_need_download = tool_group_file_need_download;
    }

    public String getUpdate_at() {
        return this.update_at;
    }

    /**
     * No format check: any string, including an empty one or null, is stored.
     */
    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    /**
     * Reports the stored flag only; the object has no notion of time or expiry.
     */
    public boolean getIsAlive() {
        return this.isAlive;
    }

    public void setIsAlive(boolean isAlive) {
        this.isAlive = isAlive;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag2() {
        return this.tag2;
    }

    /**
     * Like setTag, accepts null; the empty constructor also leaves both tags null.
     */
    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

}
