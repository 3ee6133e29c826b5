/*
 * Saves the current sticker layout as a user template and provides small file helpers around it.
 * saveUserTemplate turns every sticker into a StickerInfor, writes a 1280x720 thumbnail and a
 * full-size background beside it, and stores the resulting Template as template.json in
 * baseDir/User_Template/<name>. baseDir is shared static state: saveUserTemplate sets it when it
 * is null, while saveStickerTempImage uses it as it is, so setBaseDir or saveUserTemplate must run
 * first. Image stickers that carry temporary files are moved into the template folder during the
 * save.
 */
package norbelia.sticker.stickerview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.models.Constraint;
import norbelia.sticker.stickerview.models.Dimen;
import norbelia.sticker.stickerview.models.StickerInfor;
import norbelia.sticker.stickerview.models.Template;

public class TemplateExporter {
    /**
     * Root folder for temporary sticker images and user templates; null until setBaseDir is
     * called.
     */
    public static File baseDir;

    //create file thumbnail
    public static File saveThumbnail(File targetDir, StickerView stickerView, Bitmap mBitmap) throws IOException {
        // The background is resized to 1280x720 whatever its aspect ratio, and the stickers are
        // scaled from view coordinates to match: a 640x360 view gives scaleX and scaleY of 2.0,
        // while a 960x720 view gives 1.333 and 1.0.
        Bitmap thumbnail = Bitmap.createScaledBitmap(mBitmap, 1280, 720, true);
        Canvas thumCanvas = new Canvas(thumbnail);
        thumCanvas.save();
        float scaleX = (float) thumbnail.getWidth() / (float) stickerView.getWidth();
        float scaleY = (float) thumbnail.getHeight() / (float) stickerView.getHeight();
        //draw thumbnail

        thumCanvas.scale(scaleX, scaleY);
        for (int k = 0; k < stickerView.getStickerViewList().size(); k++) {
            BaseSticker baseSticker = stickerView.getStickerViewList().get(k);
            // Locked stickers are left out of the thumbnail; the others are drawn in list order,
            // so later entries paint over earlier ones.
            if (!baseSticker.isLocked() && baseSticker != null) {
                baseSticker.draw(thumCanvas);
            }

        }
        thumCanvas.restore();
        File imgTemp = new File(targetDir, "thumbnail.png");
        // Any earlier thumbnail.png in the folder is replaced.
        if (imgTemp.exists()) {
            imgTemp.delete();
        }

        // If the write fails, the IOException reaches saveUserTemplate, which then returns null.
        FileOutputStream out = new FileOutputStream(imgTemp);
        thumbnail.compress(Bitmap.CompressFormat.PNG, 90, out);
        out.flush();
        out.close();

        return imgTemp;
    }

    //create file background
    public static File saveBackgroundImage(File targetDir, Bitmap bitmap) throws IOException {
        // Makes a same-size copy and writes it as background.png at quality 100, replacing any
        // earlier file.
        Bitmap background = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        File bgImageFile = new File(targetDir, "background.png");
        if (bgImageFile.exists()) {
            bgImageFile.delete();
        }
        FileOutputStream outImage = new FileOutputStream(bgImageFile);
        background.compress(Bitmap.CompressFormat.PNG, 100, outImage);
        outImage.flush();
        outImage.close();
        return bgImageFile;
    }

    public static void setBaseDir(Context context) {
        // This is the app's own external files folder; Android returns null here when shared
        // storage is not available.
        baseDir = context.getExternalFilesDir(null);
    }

    public static File saveStickerTempImage(Context context, Bitmap bitmap, String templateName) {

        // Names are built from the current time in milliseconds, and the files are stored under
        // baseDir/file_temps.
        String imageName = "Sticker_" + System.currentTimeMillis() + ".png";
        File tempFileDir = new File(baseDir, "file_temps");
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs();
        }

        File imgTemp = new File(tempFileDir, imageName);
        try {
            FileOutputStream out = new FileOutputStream(imgTemp);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // A write failure is only printed; the File is still returned, so the caller keeps a
            // path that may not hold a complete image.
            e.printStackTrace();
        }
        return imgTemp;
    }

    public static File saveUserTemplate(Context context, StickerView stickerView, Bitmap bitmap, String userTemplateName) {

        if (baseDir == null) {
            setBaseDir(context);
        }

        // Each template gets its own folder named after userTemplateName; saving again under the
        // same name writes into the same folder.
        File tempFileDir = new File(baseDir + "/User_Template/" + userTemplateName);
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs();
        }
        List<BaseSticker> baseStickerList = stickerView.getStickerViewList();
        List<StickerInfor> userImageList = new ArrayList<>();
        Template template = null;
        // Stickers are saved in the view's list order.
        for (int i = 0; i < baseStickerList.size(); i++) {
            if (baseStickerList.get(i) instanceof DrawableSticker) {
                DrawableSticker drawableSticker = (DrawableSticker) baseStickerList.get(i);
                float py = stickerView.getStickerY(drawableSticker);
                float px = stickerView.getStickerX(drawableSticker);
                float height = drawableSticker.getHeight();
                float width = drawableSticker.getWidth();
                // Position and size are stored as y, x, height and width, each as a Dimen with 0
                // as its first value.
                Constraint constraint = new Constraint(new Dimen(0, py), new Dimen(0, px), new Dimen(0, height), new Dimen(0, width));

                StickerInfor userImage = new StickerInfor(StickerInfor.TYPE_STICKER_IMG, constraint, "");
                // The tag holds the image's file path. There are three cases: a temporary file to
                // move, a file already in place, and no file at all.
                if (drawableSticker.getTag() != null) {
                    if(drawableSticker.isTempImage()){
                        // move the temporary image into the template folder
                        File userImageFile = new File(drawableSticker.getTag());
                        final String templateImgPath = baseDir.getAbsolutePath() + "/User_Template/" + userTemplateName + "/" + userImageFile.getName();
                        // once moved, the sticker shows the template's file, no longer a temporary one
                        if (renameFile(drawableSticker.getTag(), templateImgPath)) {
                            drawableSticker.setTag(templateImgPath);
                            drawableSticker.setTempImage(false);
                        }
                        // When renameFile returns false, the tag still holds the temporary path
                        // and the flag stays set, so that path is what gets recorded.
                        userImage.setUriPath(drawableSticker.getTag());
                    }else {
                        userImage.setUriPath(drawableSticker.getTag());
                    }
                } else {
                    // A picture with no file (a template's frame or icon) is written into the
                    // template folder, so that the draft can rebuild it from that path.
                    try {
                        // createTempFile adds a random part after the Sticker_ prefix, so several
                        // such stickers in one template get distinct files; the drawable is drawn
                        // at its intrinsic size.
                        File pictureFile = File.createTempFile("Sticker_", ".png", tempFileDir);
                        FileOutputStream out = new FileOutputStream(pictureFile);
                        DrawableUtils.drawableToBitmap(drawableSticker.getDrawable(), drawableSticker.getIntrinsicWidth(), drawableSticker.getIntrinsicHeight())
                                .compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        userImage.setUriPath(pictureFile.getAbsolutePath());
                    } catch (IOException e) {
                        // On failure only the stack trace is printed; the StickerInfor is still
                        // added, without a path set here.
                        e.printStackTrace();
                    }
                }
                userImage.setColorIcon(drawableSticker.getTintColor(), drawableSticker.getColorPosition());
                userImage.setShape(drawableSticker.getShapeType());
                // Polygon points are stored only for the SHAPE_DACBIET_TEMPLATE shape.
                if (drawableSticker.getShapeType() == StickerInfor.SHAPE_DACBIET_TEMPLATE) {
                    userImage.setPathPercent(drawableSticker.getPolygonPoints());
                }
                // The rotation is truncated to an int, so 45.8 is saved as 45.
                userImage.setRotate((int) drawableSticker.getRotation());
                userImage.setScale(drawableSticker.getScale());
                userImage.setAlpha(drawableSticker.getAlpha());
                userImage.setFlipped(drawableSticker.isHorizontalFlip(), drawableSticker.isVerticalFlip());
                userImage.setIcon(drawableSticker.isIcon(), drawableSticker.getIconPosition());
                userImage.setCornerRadius(drawableSticker.getCornerRadius());
                userImage.setImageShadowRadius(drawableSticker.getImageShadowRadius());
                userImage.setImageShadow(drawableSticker.getImageShadowColor(), drawableSticker.getImageShadowOffset());

                userImageList.add(userImage);
            } else {
                // Every sticker that is not a DrawableSticker is taken to be a TextSticker; any
                // other type makes this cast throw.
                TextSticker textSticker = (TextSticker) baseStickerList.get(i);
                float py = stickerView.getStickerY(textSticker);
                float px = stickerView.getStickerX(textSticker);
                float height = textSticker.getHeight();
                float width = textSticker.getWidth();
                Constraint constraint = new Constraint(new Dimen(0, py), new Dimen(0, px), new Dimen(0, height), new Dimen(0, width));
                StickerInfor userText = new StickerInfor(StickerInfor.TYPE_STICKER_TXT, constraint, textSticker.getText());
                userText.setFont(textSticker.getFontStyle());
                userText.setAlignment(textSticker.getAlignmentCode());
                userText.setTextSize(textSticker.getTextSize());
                userText.setAlpha(textSticker.getTextAlpha());
                userText.setRotate((int) textSticker.getRotation());
                userText.setScale(textSticker.getScale());
                userText.setStrokePaintColor(textSticker.getStrokeColor());
                userText.setStrokePaintWidth(textSticker.getStrokeWidth());
                // The text colour is saved as "#RRGGBB" without alpha, so 0x80FF0000 becomes
                // "#FF0000"; transparency is saved separately through setAlpha with getTextAlpha.
                userText.setTextColor(ColorUtils.colorToHex(textSticker.getTextColor()), textSticker.getTextColorPosition());
                userText.setBold(textSticker.getBold());
                userText.setItalic(textSticker.getItalic());
                userText.setUnderline(textSticker.getUnderline());
                userText.setSpaceLetter(textSticker.getLetterSpacing());
                userText.setMutiLine(textSticker.getLineSpacing());
                userText.setFlipped(textSticker.isHorizontalFlip(), textSticker.isVerticalFlip());

                // The sticker is added before its shadow and background are set; the list holds
                // this same object, so those later values still reach the JSON.
                userImageList.add(userText);
                userText.setTextShadow(textSticker.getShadow());
                // The background keeps its alpha in the "#AARRGGBB" string.
                userText.setBgColor(String.format("#%08X", textSticker.getBgColor()), textSticker.getBgColorPosition());
            }
        }

        // The template records the view's width and height alongside the sticker positions, which
        // are in view coordinates.
        template = new Template(userImageList, stickerView.getWidth(), stickerView.getHeight());

        File thumbnail = null;
        File background = null;
        Bitmap previewBitmap = stickerView.createPreviewBitmap();
        try {
            // The thumbnail and background are written into the template folder, next to
            // template.json.
            thumbnail = saveThumbnail(tempFileDir, stickerView, bitmap);
            background = saveBackgroundImage(tempFileDir, bitmap);
            previewBitmap.recycle();
            template.setThumbnailPath(thumbnail.getAbsolutePath());
            template.setSavedBgPath(background.getAbsolutePath());
            Gson gson = new Gson();
            String templateJson = gson.toJson(template, Template.class);
            // The returned File is template.json, or null when writing it fails; an IOException
            // from the thumbnail or background also ends in null.
            return writeTemplateJson(tempFileDir, templateJson, context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    //create file template.json
    public static File writeTemplateJson(File targetDir, String templateJson, Context context) {
        File jsonFile = null;
        File file = new File(targetDir, "template.json");
        try {
            // createNewFile does nothing if the file already exists, and FileOutputStream then
            // truncates it, so an earlier template.json is overwritten.
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Uses the platform default charset, which on Android is UTF-8.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.append(templateJson);
            outputStreamWriter.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            jsonFile = file;
        } catch (IOException e) {
            // The caller only sees a null return.
        }

        return jsonFile;
    }

    /**
     * Writes the bitmap as PNG at quality 100 into a new file from createImageFile and returns a
     * file: Uri to it; write errors are thrown to the caller.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) throws IOException {
        File image = createImageFile(context);
        FileOutputStream fOut = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        fOut.flush();
        fOut.close();
        return Uri.fromFile(image);
    }

    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile appends a random number after the timestamped prefix, so two calls in the
        // same second still get different files in the app's external Pictures folder.
        return File.createTempFile(imageFileName,  /* prefix */".jpg",         /* suffix */storageDir      /* directory */);
    }

    /**
     * Returns the file's text with every line ended by "\n", so "a\r\nb" reads back as "a\nb\n";
     * an empty file gives "" and a null argument gives null.
     */
    public static String readFileToString(File templateJson) {

        String text = null;
        if (templateJson != null) {
            StringBuilder builder = new StringBuilder();

            try {
                BufferedReader br = new BufferedReader(new FileReader(templateJson));
                String line;

                while ((line = br.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
                br.close();
                text = builder.toString();
            } catch (IOException e) {
                // text stays null when the file can't be read
            }
        }
        return text;
    }

    // rename File
    public static boolean renameFile(String pathFrom, String pathTo) {
        File ffrom = new File(pathFrom);
        File fto = null;
        try {
            fto = new File(pathTo);
            // renameTo reports failure by returning false rather than throwing, and any exception
            // while building the target is also turned into false.
            return ffrom.renameTo(fto);
        } catch (Exception e) {

        }
        return false;
    }

}
