/*
 * Describes uploaded picture files, each as a request parameter name and a file name, with Wrapper
 * holding the list under the JSON key fileList. Both classes are Parcelable. Wrapper's parcel form
 * nests the ImageTO parcel form through writeTypedList and ImageTO.CREATOR.
 */
package io.fennemex.oversea.customer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageTO implements Parcelable {

    /**
     * Matches a JSON object whose fileList array holds the entries; the Java field is named files,
     * so the SerializedName is what binds them.
     */
    public static class Wrapper implements Parcelable {
        @SerializedName("fileList")
        private List<ImageTO> files;

        public final List<ImageTO> getFileList() {
            return files;
        }

        private void setFileList(List<ImageTO> files) {
            this.files = files;
        }

        public Wrapper() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the size and then each entry, and a null list is written as a
            // marker that createTypedArrayList turns back into null.
            dest.writeTypedList(this.files);
        }

        protected Wrapper(Parcel in) {
            this.files = in.createTypedArrayList(ImageTO.CREATOR);
        }

        public static final Creator<Wrapper> CREATOR = new Creator<Wrapper>() {
            @Override
            public Wrapper createFromParcel(Parcel source) {
                return new Wrapper(source);
            }

            @Override
            public Wrapper[] newArray(int size) {
                return new Wrapper[size];
            }
        };
    }

    @SerializedName("paramName")
    private String paramName;

    @SerializedName("fileName")
    private String fileName;

    public ImageTO() {
    }

    public final String getParamName() {
        return paramName;
    }

    private void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public final String getFileName() {
        return fileName;
    }

    private void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these two strings back in this order: parameter name,
        // then file name.
        dest.writeString(this.paramName);
        dest.writeString(this.fileName);
    }

    protected ImageTO(Parcel in) {
        this.paramName = in.readString();
        this.fileName = in.readString();
    }

    public static final Creator<ImageTO> CREATOR = new Creator<ImageTO>() {
        @Override
        public ImageTO createFromParcel(Parcel source) {
            return new ImageTO(source);
        }

        @Override
        public ImageTO[] newArray(int size) {
            return new ImageTO[size];
        }
    };
}
