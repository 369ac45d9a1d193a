package com.taltatia.shoppinglist.login.platforms.facebook;

import com.taltatia.shoppinglist.login.LoginManager;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

/**
 * Facebook-specific login. On top of the shared LoginManager contract it adds a Graph user lookup
 * and access to the SDK's current access token.
 */
public interface FacebookLoginManager extends LoginManager {
    /**
     * Obtains additional information about the user that is connected to this application
     * via the Facebook SDK. When available this asynchronous request will provide information
     * about the user as available via 'https://developers.facebook.com/docs/graph-api/reference/user'
     *
     * @param graphListener listener for when the request to obtain information is complete
     */
    void requestUserGraph(GraphRequest.GraphJSONObjectCallback graphListener);

    /**
     * Retrieves the AccessToken
     */
    AccessToken getAccessToken();
}
