/*
 * Turns a map of dataset entries, keyed by numeric strings with JSON text as values, into a
 * mutable set of SysoEntryDTO objects that callers can then grow or shrink through addEntry and
 * removeEntry.
 */
package com.taltatia.shoppinglist.cognito;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SysoListsDTO {

	private Set<SysoEntryDTO> sysoEntries;

	private SysoListsDTO(Set<SysoEntryDTO> sysoEntries) {
		this.sysoEntries = sysoEntries;
	}

	public static SysoListsDTO of(Map<String, String> allDatasetEntries) {
		final Set<SysoEntryDTO> sysoEntryDTOSet = new HashSet<>(allDatasetEntries.size());

		for (Map.Entry<String, String> entry : allDatasetEntries.entrySet()) {
			try {
				sysoEntryDTOSet.add(
						new SysoEntryDTO(Long.valueOf(entry.getKey()), new JSONObject(entry.getValue())));
			} catch (JSONException e) {
				// An entry whose value is not valid JSON is logged as a warning and skipped, so
				// the set may hold fewer items than the map had.
				Timber.w(e, "unable to parse json Object");
			}
		}

		return new SysoListsDTO(sysoEntryDTOSet);
	}

	public Set<SysoEntryDTO> getSysoEntries() {
		return sysoEntries;
	}

	public void addEntry(SysoEntryDTO sysoEntry) {
		sysoEntries.add(sysoEntry);
	}

	public void removeEntry(SysoEntryDTO sysoEntry) {
		sysoEntries.remove(sysoEntry);
	}
}
