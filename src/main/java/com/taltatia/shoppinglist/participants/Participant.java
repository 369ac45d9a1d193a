package com.taltatia.shoppinglist.participants;

/**
 * One member of a shared list, a row of the participants table. listId holds the list's foreign
 * id, not its local id.
 */
public class Participant {
    private long mId;
    private long mListId;
    private String mName;
    private String mPhotoUrl;

    /**
     * An id of -1 means the participant has no row yet.
     */
    public Participant() {
        mId = -1L;
    }

    public Participant(long listForeignId, String name, String photoUrl) {
        this();
        mListId = listForeignId;
        mName = name;
        mPhotoUrl = photoUrl;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getListId() {
        return mListId;
    }

    public void setListId(long listId) {
        mListId = listId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }
}
