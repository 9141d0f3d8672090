package com.privoza.networklibs.core.model;

/**
 * A background picture; header marks the list's first cell that the app adds itself.
 */
public class Background {
    private String fileName;
    /**
     * False for every item Gson parses unless the JSON has the key; setHeader marks the app's own
     * cell.
     */
    private boolean header;

    public String getFileName() {
        return fileName;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
