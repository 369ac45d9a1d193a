package com.taltatia.needed.debug;

import timber.log.Timber;

/**
 * A tree for release builds which currently discards all log messages.
 */
public class CrashReportingTree extends Timber.Tree
{
    /**
     * Every priority, tag, message and throwable is dropped, so this tree produces no output.
     */
    @Override
    protected void log(int priority, String tag, String message, Throwable t)
    {
    }

}
