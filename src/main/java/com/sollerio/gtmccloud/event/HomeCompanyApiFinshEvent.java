/*
 * Mutable bean of status values: allowance flags, user status, id, token, user id, device system,
 * update counters, language, force and update codes, and three timestamp strings. It has only the
 * default constructor, so each field holds Java's default (false, 0 or null) until its setter
 * runs. The accessors use snake_case names such as getApp_allowable and getUser_status, unlike the
 * camelCase fields, so anything that finds properties through JavaBeans accessor names sees the
 * snake_case names, not the field names.
 */
package com.sollerio.gtmccloud.event;

public class HomeCompanyApiFinshEvent {

        private boolean appAllowable;
        private boolean publicX;
        private boolean unitAllowable;
        /**
         * updated, createdAt and updatedAt are kept as raw Strings, with no parsing or format
         * check on set.
         */
        private String updated;
        private int userStatus;
        private int id;
        private String firebaseToken;
        /**
         * userId is typed Object, so it takes any value, including null, and readers must cast
         * whatever they get back.
         */
        private Object userId;
        private String deviceSystem;
        /**
         * homeUpdated, archiveUpdated, force and update are plain ints stored exactly as given,
         * with no range check.
         */
        private int homeUpdated;
        private int archiveUpdated;
        private String lang;
        private int force;
        private int update;
        private String createdAt;
        private String updatedAt;

        public boolean getApp_allowable() {
            return appAllowable;
        }

        public void setApp_allowable(boolean appAllowable) {
            this.appAllowable = appAllowable;
        }

        /**
         * Unlike the other pairs, these accessors keep the field name publicX rather than a
         * snake_case form.
         */
        public boolean getPublicX() {
            return publicX;
        }

        public void setPublicX(boolean publicX) {
            this.publicX = publicX;
        }

        public boolean getUnit_allowable() {
            return unitAllowable;
        }

        public void setUnit_allowable(boolean unitAllowable) {
            this.unitAllowable = unitAllowable;
        }

        public String getUpdated() {
            return updated;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public int getUser_status() {
            return userStatus;
        }

        public void setUser_status(int userStatus) {
            this.userStatus = userStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFirebase_token() {
            return firebaseToken;
        }

        public void setFirebase_token(String firebaseToken) {
            this.firebaseToken = firebaseToken;
        }

        public Object getUser_id() {
            return userId;
        }

        public void setUser_id(Object userId) {
            this.userId = userId;
        }

        public String getDevice_system() {
            return deviceSystem;
        }

        public void setDevice_system(String deviceSystem) {
            this.deviceSystem = deviceSystem;
        }

        public int getHome_updated() {
            return homeUpdated;
        }

        public void setHome_updated(int homeUpdated) {
            this.homeUpdated = homeUpdated;
        }

        public int getArchive_updated() {
            return archiveUpdated;
        }

        public void setArchive_updated(int archiveUpdated) {
            this.archiveUpdated = archiveUpdated;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public int getForce() {
            return force;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public int getUpdate() {
            return update;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public String getCreated_at() {
            return createdAt;
        }

        public void setCreated_at(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdated_at() {
            return updatedAt;
        }

        public void setUpdated_at(String updatedAt) {
            this.updatedAt = updatedAt;
        }

}
