/*
 * Immutable row for the group list: a group's id, title, item count, offer count and position,
 * plus the display state the presenter stamped on it. Equality and hashing cover every field,
 * while ordering uses position alone.
 */
package com.taltatia.shoppinglist.group_list;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GroupListViewModel implements Comparable<GroupListViewModel> {

    /**
     * The three display states. State limits int values to these three at lint time, and its
     * source retention keeps the annotation out of compiled classes.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDITING = 1;
    public static final int STATE_NEW_ADDED = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_NORMAL, STATE_EDITING, STATE_NEW_ADDED})
    public @interface State {
    }

    public final int itemCount;
    public final long id;
    public final String title;
    public final int position;
    public final int offersCount;
    public final int state;

    GroupListViewModel(long id, int itemCount, String title, int position, int offersCount, int state) {
        this.itemCount = itemCount;
        this.id = id;
        this.title = title;
        this.position = position;
        this.offersCount = offersCount;
        this.state = state;
    }


    @Override
    public int compareTo(GroupListViewModel another) {
        // Compares positions directly instead of subtracting them, so it cannot overflow;
        // positions 2 and 5 give -1.
        return position < another.position ? -1 : (position == another.position ? 0 : 1);
    }

    @Override
    public int hashCode() {
        // XOR of the id's high and low 32 bits folds the long into an int, and each further field
        // is mixed in with the multiplier 31.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + itemCount;
        result = 31 * result + position;
        result = 31 * result + offersCount;
        result = 31 * result + state;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupListViewModel that = (GroupListViewModel) o;

        // Titles are compared null-safely, so two null titles match, but a null title and a
        // non-null one do not.
        return id == that.id && itemCount == that.itemCount && position == that.position
                && offersCount == that.offersCount && state == that.state
                && !(title != null ? !title.equals(that.title) : that.title != null);
    }
}
