package com.taltatia.shoppinglist.cognito;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.DefaultSyncCallback;

import java.util.List;

import timber.log.Timber;

/**
 * Dataset sync callback that deletes the datasets Cognito reports as merged (an anonymous identity
 * linked to a login) and lets the sync go on. Everything else keeps the SDK's default handling.
 */
public class DeleteOnMergeSyncCallback extends DefaultSyncCallback {

    private final CognitoWrapper cognitoWrapper;

    public DeleteOnMergeSyncCallback(CognitoWrapper cognitoWrapper) {
        this.cognitoWrapper = cognitoWrapper;
    }

    /**
     * Returning true continues the sync; the default returns false, which cancels it.
     */
    @Override
    public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
        for (String datasetName : datasetNames) {
            Timber.d("deleting merged dataset %s", datasetName);
            cognitoWrapper.deleteDatasetByName(datasetName);
        }
        return true;
    }
}
