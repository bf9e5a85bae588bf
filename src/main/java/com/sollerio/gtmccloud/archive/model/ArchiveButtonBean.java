package com.sollerio.gtmccloud.archive.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing deserialization. Null fields are left out when
 * serializing, but the int fields are always written because a primitive is never null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ArchiveButtonBean {

    /**
     * Stays null when the key is absent, so callers must check it before iterating.
     */
    @JsonProperty("archive")
    private List<ArchiveButtonItemBean> archive;

    /**
     * A missing key leaves 0, so an absent value cannot be told apart from a real 0.
     */
    @JsonProperty("home_updated")
    private int homeUpdated;

    @JsonProperty("file_updated")
    private int fileUpdated;

    @JsonProperty("browse")
    private String browse;

    /**
     * Sets the List to archive
     * @param archive List
     */
    public void setArchive(List<ArchiveButtonItemBean> archive) {
        this.archive = archive;
    }

    /**
     * Gets the List of archive
     * @return List
     */
    public List<ArchiveButtonItemBean> getArchive() {
        return archive;
    }

    /**
     * Sets the int to homeUpdated
     * @param homeUpdated int
     */
    public void setHomeUpdated(int homeUpdated) {
        this.homeUpdated = homeUpdated;
    }

    /**
     * Gets the int of homeUpdated
     * @return int
     */
    public int getHomeUpdated() {
        return homeUpdated;
    }

    /**
     * Sets the int to fileUpdated
     * @param fileUpdated int
     */
    public void setFileUpdated(int fileUpdated) {
        this.fileUpdated = fileUpdated;
    }

    /**
     * Gets the int of fileUpdated
     * @return int
     */
    public int getFileUpdated() {
        return fileUpdated;
    }

    /**
     * Sets the String to browse
     * @param browse String
     */
    public void setBrowse(String browse) {
        this.browse = browse;
    }

    /**
     * Gets the String of browse
     * @return String
     */
    public String getBrowse() {
        return browse;
    }

    /**
     * Return a human-readable string containing the contents of this ArchiveButtonBean
     * @return String
     */
    @Override
    public String toString() {
        // Labels use the JSON key names. Every value is quoted, ints included, and absent strings
        // print as null.
        return "ArchiveButtonBean{" +
                "archive = '" + archive + '\'' +
                ",home_updated = '" + homeUpdated + '\'' +
                ",file_updated = '" + fileUpdated + '\'' +
                ",browse = '" + browse + '\'' +
                "}";
    }
}
