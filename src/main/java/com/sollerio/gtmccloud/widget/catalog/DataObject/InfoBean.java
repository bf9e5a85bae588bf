/*
 * Plain data holder for a catalog description: overall width, height, color and two flags, a list
 * of PageBean entries each holding a url and a path, and a list of ObjectBean entries each holding
 * integer and flag values, a type string, one FileUrlBean and a list of FileUrlBean. The accessor
 * names for the lists and files (getPage, getObject, getFile_url, getFile_array) differ from the
 * field names, so anything that maps these beans by accessor name sees those names rather than the
 * fields. Nothing here validates or copies values; every setter stores exactly what it is given.
 */
package com.sollerio.gtmccloud.widget.catalog.DataObject;

import java.util.LinkedList;
import java.util.List;

public class InfoBean {

    private int width;
    private String color;
    private int height;
    private boolean single;
    private boolean cover;
    private List<PageBean> pages;
    private List<ObjectBean> objects;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    /**
     * Creates an empty LinkedList on first access when no list was set. Callers therefore never
     * get null here, and pages added to the returned list go straight into this bean, because it
     * is the same instance the bean holds.
     */
    public List<PageBean> getPage() {

        if (pages == null) {
            pages = new LinkedList<>();
        }

        return pages;
    }

    /**
     * Stores the given list itself, null included. A null is replaced by a fresh empty list on the
     * next getPage call.
     */
    public void setPage(List<PageBean> page) {
        this.pages = page;
    }

    /**
     * Same lazy creation as getPage: never returns null, and the returned list is the one this
     * bean keeps.
     */
    public List<ObjectBean> getObject() {

        if (objects == null) {
            objects = new LinkedList<>();
        }

        return objects;
    }

    public void setObject(List<ObjectBean> object) {
        this.objects = object;
    }

    /**
     * One page entry holding a url and a path side by side; nothing here ties one value to the
     * other.
     */
    public static class PageBean {

        private String url;
        private String path;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * One object entry. Its int fields default to 0 and auto to false when never set.
     */
    public static class ObjectBean {

        private int x;
        private int w;
        private int h;
        private int y;
        private int page;
        private int toPage;
        private int count;
        private boolean auto;
        private FileUrlBean fileUrl;
        private String type;
        private List<FileUrlBean> fileArray;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getToPage() {
            return toPage;
        }

        public void setToPage(int toPage) {
            this.toPage = toPage;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isAuto() {
            return auto;
        }

        public void setAuto(boolean auto) {
            this.auto = auto;
        }

        public FileUrlBean getFile_url() {
            return fileUrl;
        }

        public void setFile_url(FileUrlBean file_url) {
            this.fileUrl = file_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Unlike the outer getPage and getObject, this returns the stored list as is, so it is
         * null until setFile_array is called with a list.
         */
        public List<FileUrlBean> getFile_array() {
            return fileArray;
        }

        public void setFile_array(List<FileUrlBean> file_array) {
            this.fileArray = file_array;
        }

        /**
         * Same url and path pair shape as PageBean, kept as a separate nested type.
         */
        public static class FileUrlBean {

            private String url;
            private String path;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}
