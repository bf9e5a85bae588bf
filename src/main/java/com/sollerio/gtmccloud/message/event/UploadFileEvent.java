package com.sollerio.gtmccloud.message.event;

import com.sollerio.gtmccloud.message.entity.Permission;

import java.util.List;

/**
 * A new post to upload: subject, message, local file paths (may be null) and the recipients.
 * When isPublic is true every listed group and person receives it; otherwise only the selected
 * ones.
 */
public class UploadFileEvent {
    public String subject;
    public String message;
    public List<String> file_path;
    public List<Permission> group_recipients;
    public List<Permission> recipients;
    public boolean isPublic;

    public UploadFileEvent(String subject, String message, List<String> file_path, List<Permission> group_recipients, List<Permission> recipients, boolean isPublic) {
        this.subject = subject;
        this.message = message;
        this.file_path = file_path;
        this.group_recipients = group_recipients;
        this.recipients = recipients;
        this.isPublic = isPublic;
    }
}
