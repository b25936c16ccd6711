/*
 * Describes one installed package for display: its name, label and icon, plus a note and service
 * flag that other code fills in. The constructor resolves the label and icon through the
 * PackageManager of Shares.context, so that context must be set first. Bitmap is not serializable,
 * so the icon is kept transient and passed through PNG bytes in the custom writeObject and
 * readObject hooks.
 */
package zsj.android.itask;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PackageDetail implements Serializable
{
	private static final long serialVersionUID = -1569961148873750712L;
	public String packageName, label;
	public transient Bitmap iconBitmap;
	/**
	 * PNG-encoded copy of iconBitmap, filled only just before serialization and used to rebuild
	 * the icon after reading.
	 */
	private byte[] iconBytes;
	public String note = "";
	public boolean isService;

	public PackageDetail(String sPackageName)
	{
		packageName = sPackageName;

		PackageManager pm = Shares.context.getPackageManager();
		ApplicationInfo applicationInfo;

		try
		{
			applicationInfo = pm.getApplicationInfo(packageName, 0);
			label = applicationInfo.loadLabel(pm).toString();
			iconBitmap = getBitmapFromDrawable(applicationInfo.loadIcon(pm));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

	}

	// 处理图标的序列化
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// Must run before defaultWriteObject so that the current icon is captured in the written
		// fields.
		iconBytes = getBytesFromBitmap(iconBitmap);
		out.defaultWriteObject();
	}

	// 处理图标的反序列化
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// A null or empty byte array gives a null icon, the same state as a package whose icon was
		// never loaded.
		iconBitmap = getBitmapFromBytes(iconBytes);
	}

	private static byte[] getBytesFromBitmap(Bitmap bitmap)
	{
		byte[] bytes;
		if (bitmap == null)
			bytes = null;
		else
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bytes = baos.toByteArray();
		}
		return bytes;
	}

	private static Bitmap getBitmapFromDrawable(Drawable drawable)
	{
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != android.graphics.PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	private static Bitmap getBitmapFromBytes(byte[] bytes)
	{
		if (bytes == null)
			return null;
		else if (bytes.length == 0)
			return null;
		else
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
