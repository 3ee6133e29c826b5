// Stand-in for the YouTube Data API v3 client's request initializer (com.google.apis:google-api-services-youtube): adds the API key
package com.google.api.services.youtube;

import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

public class YouTubeRequestInitializer extends CommonGoogleJsonClientRequestInitializer {
    public YouTubeRequestInitializer(String key) {
        super(key);
    }
}
