/*
 * Holds a response with upload credentials: ResultDataBean carries an AssumeRoleResponse (role
 * user, credentials, request id) plus a bucket name and three card strings. The nested types are
 * public-field or getter/setter holders with no logic, and every value is kept exactly as
 * received.
 */
package com.qz.qian.http.bean;

public class UploadOssBean extends HttpBeanBase {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public static class AssumeRoleResponse {
        public AssumedRoleUser assumedRoleUser;
        public Credentials credentials;
        public String requestId;
    }

    public static class AssumedRoleUser {
        public String arn;
        public String assumedRoleId;
    }

    /**
     * expiration is kept as a String; nothing in this class parses it or checks it against the
     * clock.
     */
    public static class Credentials {
        public String accessKeyId;
        public String accessKeySecret;
        public String expiration;
        public String securityToken;
    }

    public static class ResultDataBean {

        /**
         * Null until set, so code that reaches into credentials must check each level.
         */
        private AssumeRoleResponse assumeRoleResponse;
        private String bucket;
        private String cardBack;
        private String cardFront;
        private String cardGroup;

        public AssumeRoleResponse getAssumeRoleResponse() {
            return assumeRoleResponse;
        }

        public void setAssumeRoleResponse(AssumeRoleResponse assumeRoleResponse) {
            this.assumeRoleResponse = assumeRoleResponse;
        }

        public String getCardFront() {
            return cardFront;
        }

        public void setCardFront(String cardFront) {
            this.cardFront = cardFront;
        }

        public String getCardBack() {
            return cardBack;
        }

        public void setCardBack(String cardBack) {
            this.cardBack = cardBack;
        }

        public String getCardGroup() {
            return cardGroup;
        }

        public void setCardGroup(String cardGroup) {
            this.cardGroup = cardGroup;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }
    }
}
