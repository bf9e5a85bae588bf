/*
 * Maps a bare file extension to the MIME type string for Word, Excel, PowerPoint and OneNote
 * formats, using a single string switch in which several legacy extensions fall through to one
 * shared type.
 */
package com.sollerio.gtmccloud.archive.module;

public class OfficeMIME {
    /**
     * The match is exact and case-sensitive because a String switch compares with equals, so
     * "DOCX" or ".docx" get no type; a null extension throws NullPointerException before any case
     * is tried.
     */
    public String getMIME(String extension){
        // Stays at this initial value for any extension that no case names, so callers get this
        // string back for unsupported files rather than null.
        String mime = "";
        switch (extension){
            // Stacked labels share one assignment, so the older binary Word document and template
            // extensions both map to the same type.
            case "doc":
            case "dot":
                mime = "application/msword";
                break;
            case "docx":
                mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case "docm":
                mime = "application/vnd.ms-word.document.macroEnabled.12";
                break;
            case "dotx":
                mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
                break;
            case "dotm":
                mime = "application/vnd.ms-word.template.macroEnabled.12";
                break;
            case "xlsx":
                mime = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                break;
            // The legacy Excel workbook, template and add-in extensions all map to one type, while
            // each newer x-suffixed format below gets its own.
            case "xls":
            case "xlt":
            case "xla":
                mime = "application/vnd.ms-excel";
                break;
            case "xlsm":
                mime = "application/vnd.ms-excel.sheet.macroEnabled.12";
                break;
            case "xltx":
                mime = "application/vnd.openxmlformats-officedocument.spreadsheetml.template";
                break;
            case "xltm":
                mime = "application/vnd.ms-excel.template.macroEnabled.12";
                break;
            case "xlsb":
                mime = "application/vnd.ms-excel.sheet.binary.macroEnabled.12";
                break;
            case "xlam":
                mime = "application/vnd.ms-excel.addin.macroEnabled.12";
                break;
            // The four legacy PowerPoint extensions share one type, just as the legacy Word and
            // Excel groups do above.
            case "ppt":
            case "pot":
            case "pps":
            case "ppa":
                mime = "application/vnd.ms-powerpoint";
                break;
            case "pptx":
                mime = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                break;
            case "pptm":
                mime = "application/vnd.ms-powerpoint.presentation.macroEnabled.12";
                break;
            case "ppsx":
                mime = "application/vnd.openxmlformats-officedocument.presentationml.slideshow";
                break;
            case "ppsm":
                mime = "application/vnd.ms-powerpoint.slideshow.macroEnabled.12";
                break;
            case "potx":
                mime = "application/vnd.openxmlformats-officedocument.presentationml.template";
                break;
            case "potm":
                mime = "application/vnd.ms-powerpoint.template.macroEnabled.12";
                break;
            case "ppam":
                mime = "application/vnd.ms-powerpoint.addin.macroEnabled.12";
                break;
            case "sldx":
                mime = "application/vnd.openxmlformats-officedocument.presentationml.slide";
                break;
            case "sldm":
                mime = "application/vnd.ms-powerpoint.slide.macroEnabled.12";
                break;
            case "thmx":
                mime = "application/vnd.ms-officetheme";
                break;
            // All four OneNote extensions, including the table-of-contents and package files, map
            // to the same type.
            case "one":
            case "onetoc2":
            case "onetmp":
            case "onepkg":
                mime = "application/onenote";
                break;
            // Leaves mime unchanged, so unknown extensions return the initial value.
            default:
                break;
        }

        return mime;
    }
}
