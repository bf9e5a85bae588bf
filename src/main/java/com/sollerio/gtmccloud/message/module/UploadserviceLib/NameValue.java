package com.sollerio.gtmccloud.message.module.UploadserviceLib;

/**
 * A name and a value: a form field or an HTTP header.
 */
public class NameValue {
    private final String name;
    private final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
