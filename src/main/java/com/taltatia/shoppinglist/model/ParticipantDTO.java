package com.taltatia.shoppinglist.model;

/**
 * One member of a list as sent to and read from the sync server. Gson writes the field names as
 * the JSON keys: cognitoId, name, email, photoURL and installation.
 */
public class ParticipantDTO {

    private String cognitoId;
    private String name;
    private String email;
    private String photoURL;
    private Installation installation;

    /**
     * Private, so code outside this class builds instances only through of(...). Gson can still
     * create them when parsing.
     */
    private ParticipantDTO() {
    }

    public static ParticipantDTO of(final String installationId, final String cognitoId, final String localyticsApiKey, final String installationType) {
        final ParticipantDTO participantDTO = new ParticipantDTO();
        participantDTO.cognitoId = cognitoId;
        participantDTO.installation = new Installation(installationId, localyticsApiKey, installationType);
        return participantDTO;
    }

    public String getCognitoId() {
        return cognitoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }
}
