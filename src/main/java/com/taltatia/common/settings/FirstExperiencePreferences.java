/*
 * Defines one constant key string; as an interface field it is implicitly public, static and
 * final.
 */
package com.taltatia.common.settings;

public interface FirstExperiencePreferences {

    String HAS_SHOWN_FIRST_EXPERIENCE = "hasShownFirstExperience";
}
