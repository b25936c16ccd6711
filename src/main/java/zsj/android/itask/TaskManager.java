/*
 * Main activity that lists the packages of running processes with their service notes and shows
 * free and total memory in the title. onCreate publishes the activity as Shares.context and loads
 * the package cache, onResume rescans processes and redraws, and onDestroy writes the cache back
 * to disk.
 */
package zsj.android.itask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import zsj.android.taskmanager.R;

public class TaskManager extends Activity 
{	
    PackageDetailAdapter packageDetailAdapter = new PackageDetailAdapter();
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Set first because the cache, process and service helpers all read Shares.context.
		Shares.context = this;
		
		if (PackageDetailHash.isEmpty())
			PackageDetailHash.getHashFromDisk();
		
		setContentView(R.layout.main);
		
		// Shares the list object itself, so RunningProcessManager.refresh followed by
		// notifyDataSetChanged updates the view without reassigning the data.
		packageDetailAdapter.dataList = RunningProcessManager.packageDetailList;
		
		ListView listView = findViewById(R.id.mainListView);
		listView.setAdapter(packageDetailAdapter);
		
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener()
  	    {
  	        @Override
  	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
  	        {
  	        	PackageDetail packageDetail = (PackageDetail) parent.getAdapter().getItem(position);
  	        	AppDetailsShower.show(packageDetail.packageName);
  	        }
  	    });
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Runs on every return to the foreground, so the list shows the processes running at that
		// moment.
		RunningProcessManager.refresh();
		packageDetailAdapter.notifyDataSetChanged();
		
		setTitle(MemoryManager.getAvailMemory() + "/" + MemoryManager.getTotalMemory() + " Free/Total");
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		PackageDetailHash.saveHashToDisk();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
	{  
        menu.add(Menu.NONE, Menu.FIRST, 1, R.string.moreApps);
        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId())
	    {
	        // This is the only item added to the menu; other ids fall through to the superclass
	        // result.
	        case Menu.FIRST:
	        {
	            Uri uri = Uri.parse("market://search?q=3D0F649A840D6922D383D34F70112E4A");
	            Intent it = new Intent(Intent.ACTION_VIEW, uri);
	            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(it); 
	        }
	    }
	    
	    return super.onOptionsItemSelected(item);
	}
}
