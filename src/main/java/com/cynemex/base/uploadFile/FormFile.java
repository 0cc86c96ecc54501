/*
 * One file part of an HttpRequester upload: the form field name, the file name put in the part
 * header, a content type defaulting to octet-stream, and the content as bytes or as a File to
 * stream.
 */
package com.cynemex.base.uploadFile;

import java.io.File;

/**
 * 上传的一个文件：表单字段名、文件名和内容（data不为null时上传data，否则上传file）
 */
public class FormFile {

    private String fileName;
    private File file;
    private String parameterName;
    private String contentType = "application/octet-stream";
    private byte[] data;

    public FormFile(String fileName, File file, String parameterName, String contentType, byte[] data) {
        this.fileName = fileName;
        this.file = file;
        this.parameterName = parameterName;
        // Null keeps the octet-stream default; any other value is trimmed.
        if (contentType != null) this.contentType = contentType.trim();
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getData() {
        return data;
    }

    public long getLength() {
        // With data null the File's length is used, so at least one of the two must be set.
        return data != null ? data.length : file.length();
    }
}
