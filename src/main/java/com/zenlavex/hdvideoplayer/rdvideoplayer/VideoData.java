package com.zenlavex.hdvideoplayer.rdvideoplayer;

/**
 * One video of the list: its display name, path, size in bytes and formatted duration.
 */
class VideoData {
    private final String name;
    /**
     * Path from the media store's DATA column.
     */
    private final String data;
    private final long size;
    /**
     * Already formatted for display, such as "00:03"; the raw milliseconds are not kept.
     */
    private final String duration;

    VideoData(String name, String data, long size, String duration) {
        this.name = name;
        this.data = data;
        this.size = size;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public long getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }
}
