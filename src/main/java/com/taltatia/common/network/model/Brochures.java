package com.taltatia.common.network.model;

import com.taltatia.common.cards.BrochureCardCollection;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Basically a collection of {@link Brochure} objects.
 */
public class Brochures extends ArrayList<Brochure> implements BrochureCardCollection {

	/**
	 * For Serializable
	 */
	private static final long serialVersionUID = 3000325158617454418L;

	/**
	 * 15 × 60 × 1000 = 900,000 ms.
	 */
	public static final long MILLISECS_TILL_INVALID = 15 * 60 * 1000; // 15 minutes

	/**
	 * To check if brochure data was for another location
	 */
	private String mDataLocation = null;

	private String mFilterParams;

	/**
	 * To determine if data is too old and should be reloaded
	 */
	private long mTimeData = 0;

	/**
	 * mFilterParams is not copied, so isOld() on the copy skips the filter comparison.
	 * ArrayList.addAll does not go through add(), so expired brochures in current are kept.
	 */
	public Brochures(Brochures current) {
		super();
		mTimeData = current.mTimeData;
		mDataLocation = current.mDataLocation;
		addAll(current);
	}

	/**
	 * For the case if this object has been created without any data
	 */
	public Brochures(String dataLocation, String filterParams) {
		super();
		// The age check in isOld() counts from construction.
		mTimeData = Calendar.getInstance().getTimeInMillis();
		mDataLocation = dataLocation;
		mFilterParams = filterParams;
	}

    @Override
    public boolean add(Brochure object) {
        // Null and expired brochures are rejected with false rather than an exception. Indexed
        // add, addAll and set do not pass through this check.
        return object != null && !object.isExpired() && super.add(object);
    }

    /**
	 * Checks whether there are brochures in the brochure container
	 *
	 * @return true if there are no brochures
	 */
	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public Brochure getBrochure(int position) {
		return get(position);
	}

	/**
	 * Linear scan that returns the first match, or null when no brochure has the id.
	 */
	public Brochure findBrochureById(final long brochureId) {
		for (Brochure brochure : this) {
			if (brochure.getId() == brochureId)
				return brochure;
		}
		return null;
	}

	/**
	 * Data is old when it has no location, the location differs, both filter strings are present
	 * and differ, or more than 900,000 ms have passed. A null filter on either side skips the
	 * filter test.
	 */
	public boolean isOld(String dataLocationToCompare, String filterParamsToCompare) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		return mDataLocation == null || !mDataLocation.equals(dataLocationToCompare) ||
				((mFilterParams != null && filterParamsToCompare != null) &&
				!mFilterParams.equals(filterParamsToCompare)) ||
				(currentTime > mTimeData + MILLISECS_TILL_INVALID);
	}

	public String getDataLocation() {
		return mDataLocation;
	}

	public String getFilterParams() {
		return mFilterParams;
	}

	public long getTimeData() {
		return mTimeData;
	}

	public void addBrochure(final Brochure brochure) {
		// The result of add() is dropped, so a rejected null or expired brochure is silently
		// ignored.
		this.add(brochure);
	}
}
