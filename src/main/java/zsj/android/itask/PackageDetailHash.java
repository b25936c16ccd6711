/*
 * Process-wide cache of PackageDetail objects keyed by package name, stored as a serialized
 * HashMap in the app's cache directory. A lookup loads the disk copy when the map is empty and
 * creates any missing entry on demand.
 */
package zsj.android.itask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class PackageDetailHash
{
	private static HashMap<String, PackageDetail> hash = new HashMap<String, PackageDetail>();

	public static PackageDetail getPackageDetail(String packageName)
	{
		if (hash.isEmpty())
			getHashFromDisk();

		if (hash.containsKey(packageName) == false)
			hash.put(packageName, new PackageDetail(packageName));

		return hash.get(packageName);
	}

	public static boolean isEmpty()
	{
		return hash.isEmpty();
	}

	public static void getHashFromDisk()
	{
		try (FileInputStream fis = new FileInputStream(Shares.context.getCacheDir().getAbsolutePath() + "/packagehash.dat");
				ObjectInputStream ois = new ObjectInputStream(fis))
		{
			// Any read or cast failure, such as a missing file on first run, is swallowed and
			// leaves the current map untouched.
			hash = (HashMap<String, PackageDetail>) ois.readObject();
		}
		catch (Exception e)
		{}
	}

	public static void saveHashToDisk()
	{
		try (FileOutputStream fos = new FileOutputStream(Shares.context.getCacheDir().getAbsolutePath() + "/packagehash.dat");
				ObjectOutputStream oos = new ObjectOutputStream(fos))
		{
			oos.writeObject(hash);
		}
		catch (Exception e)
		{}
	}
}
