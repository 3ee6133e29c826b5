// Stand-in for the YouTube Data API v3 model (com.google.apis:google-api-services-youtube): the answer to thumbnails().set
package com.google.api.services.youtube.model;

import com.google.api.client.json.GenericJson;

public final class ThumbnailSetResponse extends GenericJson {
}
