package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The panel's answer to activation. Serializable because it travels as an Intent extra. Unknown
 * JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginModel implements Serializable {
    /**
     * 100 or 101 means activated; any other value is a refusal whose reason is in message.
     */
    @JsonProperty("status")
    public int status;
    /**
     * Null when the panel sends no message.
     */
    @JsonProperty("message")
    public String message;
    /**
     * Sent as the User-Agent of stream requests.
     */
    @JsonProperty("user_agent")
    public String userAgent;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
