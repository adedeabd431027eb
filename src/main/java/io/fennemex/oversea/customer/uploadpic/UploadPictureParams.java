/*
 * The game fills this holder before calling uploadPicture. PicturePicker.crop reads the crop
 * width, height and radius. ServerEndpoints.getUploadConfig sends the server, the role, ext and
 * the action type with the picture. Unset ints are 0 and unset strings are null. A zero width or
 * height ends in a failed upload, because the target bitmap cannot be made.
 */
package io.fennemex.oversea.customer.uploadpic;

/**
 * What to upload: the crop size and corner radius of the picked picture, and who it is for.
 */
public class UploadPictureParams {
    private int cropWidth;
    private int cropHeight;
    /**
     * Corner radius in pixels of the cropped picture; 0 keeps square corners.
     */
    private int cropRadius;
    private String serverId;
    private String roleId;
    private String ext;
    /**
     * Sent as its decimal string, for example 3 goes as "3".
     */
    private int actionType;

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public int getCropRadius() {
        return cropRadius;
    }

    public void setCropRadius(int cropRadius) {
        this.cropRadius = cropRadius;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
