// Stand-in for the YouTube Data API v3 client (com.google.apis:google-api-services-youtube): thumbnails().set, accepted here with no server
package com.google.api.services.youtube;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.youtube.model.ThumbnailSetResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YouTube extends AbstractGoogleJsonClient {
    /** The pictures accepted as thumbnails, by video id. */
    public static final Map<String, byte[]> acceptedThumbnails = new ConcurrentHashMap<>();

    YouTube(Builder builder) {
        super(builder);
    }

    public Thumbnails thumbnails() {
        return new Thumbnails();
    }

    public class Thumbnails {
        public Set set(String videoId, AbstractInputStreamContent mediaContent) throws IOException {
            Set result = new Set(videoId, mediaContent);
            initialize(result);
            return result;
        }

        public class Set extends AbstractGoogleJsonClientRequest<ThumbnailSetResponse> {
            private final String videoId;

            Set(String videoId, AbstractInputStreamContent mediaContent) {
                super(YouTube.this, "POST", "/upload/youtube/v3/thumbnails/set", null, ThumbnailSetResponse.class);
                this.videoId = videoId;
                initializeMediaUpload(mediaContent);
            }

            /** Reads the whole picture and keeps it as the video's thumbnail. */
            @Override
            public ThumbnailSetResponse execute() throws IOException {
                // No HTTP request is sent, unlike the real client, which uploads to the service.
                // The picture is kept in the static acceptedThumbnails map, which all instances
                // share and nothing clears, and a later upload for the same video id replaces the
                // earlier one.
                ByteArrayOutputStream picture = new ByteArrayOutputStream();
                getMediaHttpUploader().getMediaContent().writeTo(picture);
                acceptedThumbnails.put(videoId, picture.toByteArray());
                return new ThumbnailSetResponse();
            }
        }
    }

    public static class Builder extends AbstractGoogleJsonClient.Builder {
        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            super(transport, jsonFactory, "https://youtube.googleapis.com/", "", httpRequestInitializer, false);
        }

        @Override
        public Builder setApplicationName(String applicationName) {
            return (Builder) super.setApplicationName(applicationName);
        }

        public Builder setYouTubeRequestInitializer(YouTubeRequestInitializer youTubeRequestInitializer) {
            return (Builder) super.setGoogleClientRequestInitializer(youTubeRequestInitializer);
        }

        @Override
        public YouTube build() {
            return new YouTube(this);
        }
    }
}
