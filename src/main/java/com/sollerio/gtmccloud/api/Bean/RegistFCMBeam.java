/*
 * Jackson binding for a reply holding an integer status and a nested object that describes a
 * stored push-token record. The fields carry no annotations, so Jackson finds properties through
 * the public getters and setters, and the accessor names decide the JSON keys.
 */
package com.sollerio.gtmccloud.api.Bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RegistFCMBeam {

        private int status;
        private FCMBean fcm;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public FCMBean getFCM() {
            return fcm;
        }

        public void setFCM(FCMBean FCM) {
            this.fcm = FCM;
        }

        /**
         * Static so Jackson can create it without an outer instance; the outer class's annotations
         * do not apply here, so unknown keys inside this object follow the mapper's own setting.
         */
        public static class FCMBean {

            private String fcmToken;
            private String device;
            private String updatedAt;
            private String createdAt;
            private int id;

            /**
             * The accessor name Fcm_token yields the key fcm_token, as Updated_at and Created_at
             * yield updated_at and created_at; renaming these methods changes the keys they bind.
             */
            public String getFcm_token() {
                return fcmToken;
            }

            public void setFcm_token(String fcm_token) {
                this.fcmToken = fcm_token;
            }

            public String getDevice() {
                return device;
            }

            public void setDevice(String device) {
                this.device = device;
            }

            public String getUpdated_at() {
                return updatedAt;
            }

            public void setUpdated_at(String updated_at) {
                this.updatedAt = updated_at;
            }

            public String getCreated_at() {
                return createdAt;
            }

            public void setCreated_at(String created_at) {
                this.createdAt = created_at;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
}
