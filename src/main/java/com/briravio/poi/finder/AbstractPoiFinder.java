/*
 * Base for a POI proximity task. init stores the settings and builds the listener hub. run waits
 * startDelay, then calls beginScan, which turns each POI with a bounding box into a PoiCondition
 * at its centre and activates the finder. After that, run polls the locator every pollInterval and
 * feeds each current position to the hub's position listener. onPropertyChanged receives
 * PoiChangeEvent sources, checks PoiEvent keys against the key filters, and routes each event to
 * the onRaised, onLowered or onFiltered hook, which subclasses override.
 */
package com.briravio.poi.finder;

import com.briravio.application.ccbn.page.PoiSearchPage;
import com.briravio.events.PropertyEvent;
import com.briravio.events.PropertyListener;
import com.briravio.finder.event.PoiChangeEvent;
import com.briravio.finder.event.PoiEvent;
import com.briravio.finder.state.ConditionTracker;
import com.briravio.finder.state.DefaultListenerHub;
import com.briravio.finder.state.ListenerHub;
import com.briravio.finder.state.Point3;
import com.briravio.finder.state.PoiCondition;
import com.briravio.finder.state.PositionTracker;
import com.briravio.finder.state.TimeStamp;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.collections.PageCursor;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.model.ModelFactory;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.data.common.ParseException;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.gml.BoundingBox;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.LocationProvider;
import com.briravio.portal.userlocator.PositionHolder;
import com.briravio.portal.userlocator.gps.PositionProvider;
import com.briravio.util.policy.DownloadPolicy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPoiFinder implements PropertyListener,PoiFinder
{
    protected PortalRequest context;
    /**
     * Loaded from PushLocalCriteria.xml in the config root when no criteria are passed to init.
     */
    private ModelHandle pushCriteria;

    /**
     * Hub holding the condition, position and timestamp trackers; run sends positions to it and
     * every PoiCondition receives it.
     */
    private ListenerHub pipeline;
    /**
     * Milliseconds slept between two position reads in run.
     */
    private int pollInterval;
    /**
     * Milliseconds run sleeps before it calls beginScan.
     */
    private int startDelay;
    private LocationProvider locator;
    /**
     * Taken from consistencyDelta and given to each PoiCondition as its distance.
     */
    private float maxDistance;
    @SuppressWarnings("unused")
	private SourceDescriptor descriptor;
    private String storagePath;
    /**
     * Loop flag for run; set when the poll sleep is interrupted.
     */
    private boolean finished;

    protected LookupResult handler = null;
    public PortalServices services;

    private ArrayList pendingItems = new ArrayList();
    /**
     * Every filter must accept a PoiEvent key for the event to be dispatched; a null array skips
     * filtering.
     */
    private KeyFilter[] filters = null;

    /**
     * Filled by beginScan; activate sets pushed on its PoiChangeEvent members.
     */
    protected Set observers = new HashSet();

    private Set seenPois = new HashSet();
    private PositionProvider gpsLocator=null;


    /**
     * Keys tested by isExcluded with a linear contains.
     */
    protected final LinkedList excludedKeys = new LinkedList();

    /**
     * True until activate runs; read and written only through synchronized methods.
     */
    private boolean idle = true;
    protected ArrayList eventLog = null;

    /**
     * Delegates all setup to init, so subclasses can change it by overriding init.
     */
    public AbstractPoiFinder(
    	PortalRequest context,
    	ModelHandle pushCriteria,
        SourceDescriptor descriptor,
        int pollInterval,
        LocationProvider locator,
        float consistencyDelta,
        Map renderArguments,
        int startDelay)
    {
        init(
        	context,
        	pushCriteria,
        	descriptor,
        	pollInterval,
        	locator,
        	consistencyDelta,
        	renderArguments,
        	startDelay);

    }

    /**
     * Hook called once run's start delay ends. The default watches each located POI that around me
     * searches, then activates.
     */
    protected void beginScan()
    {
        // The centre is the midpoint of the box, e.g. minX 10 and maxX 20 give x 15, with z fixed
        // at 0; POIs without bounds get no condition.
        for (PageCursor pois = PoiSearchPage.getOrLoadPois(services).iterator(); pois.hasNext();)
        {
            DocumentInfo poi = pois.nextPage();
            BoundingBox at = poi.getBounds();
            if (at != null)
                observers.add(new PoiCondition(poi.getId(), new Point3((at.getMinX() + at.getMaxX()) / 2, (at.getMinY() + at.getMaxY()) / 2, 0), maxDistance, getPipeline(), this));
        }
        // Called after every observer is added, so activation reaches all of them.
        activate();

    }

    /**
     * <p>
     * Dispatches a PoiChangeEvent to onRaised, onLowered or onFiltered,
     * according to the filters and the event value.
     * </p>
     */
    @Override
    public void onPropertyChanged(PropertyEvent evt)
    {
    	int i;
        // Starts true, so an event passes when there are no filters or when it is not a PoiEvent.
        boolean acceptByAllFilters=true;


		Object source = evt.getSource();
		Object value = evt.getNewValue();
		if(DownloadPolicy.getInstance().isEnabled())
		{
			DownloadPolicy.getInstance().log("AbstractPoiFinder > PropertyChangeEvent ["+evt.getName()+"|"+value+"]",1);
		}

		// Events whose source is not a PoiChangeEvent are ignored.
		if (source instanceof PoiChangeEvent)
		{
	        PoiChangeEvent poiEvent = (PoiChangeEvent) source;


            // 1. Filtering POIs
            if (poiEvent instanceof PoiEvent)
            {
                String key=((PoiEvent)poiEvent).getPoiId()  ;
                if(filters != null)
                {
                    if(DownloadPolicy.getInstance().isEnabled())
                    {
                        DownloadPolicy.getInstance().log("AbstractPoiFinder > Filtering PropertyChangeEvent",1);
                    }
                    // The first rejecting filter ends the loop.
                    for (i = 0; i < filters.length; i++)
                    {
                        if(!filters[i].accepts(key))
                        {
                            acceptByAllFilters = false;
                            if(DownloadPolicy.getInstance().isEnabled())
                            {
                                DownloadPolicy.getInstance().log("AbstractPoiFinder > PropertyChangeEvent not pushable !",1);
                            }
                            break;
                        }
                    }
                }
            }


            // 2. Dispatch
			if(acceptByAllFilters)
			{
			    // Only events named "raised" with a Boolean value are dispatched; other names or
			    // values are dropped without a hook call.
			    if ("raised".equals(evt.getName()))
			    {
			        if(Boolean.TRUE.equals(value))
			        {
			            onRaised(poiEvent);
			        }
			        else if(Boolean.FALSE.equals(value))
			        {
			            onLowered(poiEvent);
			        }
			    }
			}
			else
			{
                if(DownloadPolicy.getInstance().isEnabled())
                {
                    DownloadPolicy.getInstance().log("AbstractPoiFinder > event filtered == true",1);
                }
                // A filtered event reaches onFiltered whatever its name or value.
                onFiltered(poiEvent);
			}
		}
    }
    
    /*
     * Called when a PoiChangeEvent is raised.
     */
    public void onRaised(PoiChangeEvent event) {}

    /**
     * Called when a PoiChangeEvent is lowered.
     * @param event
     */
    public void onLowered(PoiChangeEvent event) {}

    /**
     * Called when a PoiChangeEvent is filtered.
     * @param event
     */
    public void onFiltered(PoiChangeEvent event) {}

    protected void init(
		PortalRequest context,
		ModelHandle pushCriteria,
        SourceDescriptor descriptor,
        int pollInterval,
        LocationProvider locator,
        float consistencyDelta,
        Map renderArguments,
        int startDelay)
    {

        this.context = context;
        // Built as dataRoot, then the separator, then "pa".
        storagePath = context.getDataRoot() + File.separator + "pa";
        // If loading fails, the stack trace is printed and pushCriteria stays null.
        if(pushCriteria == null)
        {
	        try
			{
				this.pushCriteria =
					ModelFactory.getInstance().loadHandle(
						context.getConfigRoot()
							+ File.separator
							+ "PushLocalCriteria.xml");
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
        }
        else
       		this.pushCriteria = pushCriteria;

        this.descriptor = descriptor;
        this.pollInterval = pollInterval;
        this.locator = locator;
        this.maxDistance = consistencyDelta;
		// A GPS provider is kept separately so that run can wait for hasFix before reading
		// positions.
		if(this.locator instanceof PositionProvider)
		{
			gpsLocator = (PositionProvider)this.locator;
		}
        finished = false;
        this.startDelay = startDelay;
        // A new hub is built on each init, with its timestamp set to the time of the call.
        pipeline = new DefaultListenerHub(new ConditionTracker(),new PositionTracker(),new TimeStamp(System.currentTimeMillis()));
    }

    /**
     * <p>
     * Returns whether the given POI key is excluded.
     * </p>
     */
    protected boolean isExcluded(String poiKey)
    {
    	return excludedKeys.contains(poiKey);
    }
    
    
    
    /*
     * Activate observers dispatch
     */
    public synchronized void activate()
    {
        // Only the first call does any work; later calls find idle false and return.
        if(isIdle())
        {
			// Activates the pushedPropertyChangeEvents.
            Iterator iter = observers.iterator();
            while(iter.hasNext())
            {
                Object observer = iter.next();
                if(observer instanceof PoiChangeEvent)
                    ((PoiChangeEvent)observer).setPushed(true);
            }
			
            idle = false;

        }

    }
    
    /**
     * Returns true while the finder has not been activated.
     */
    public synchronized boolean isIdle()
    {
        return idle;
    }
    


    public ListenerHub getPipeline()
    {
        return pipeline;
    }

    public Set  getSeenPois()
    {
    	return seenPois;
    }

    @Override
    public void run()
    {
		// Reset so that a finished task can run again.
		finished = false;

        try
        {
	        try
	        {
				// An interrupt cuts the delay short; its status is kept, so the loop stops at its
				// first sleep.
				Thread.sleep(startDelay);
	        }
			catch (InterruptedException ignore)
			{
				Thread.currentThread().interrupt();
			}
			
			if(DownloadPolicy.getInstance().isEnabled())
			{
				DownloadPolicy.getInstance().log("POI Finder started at "+System.currentTimeMillis(),1);
			}

	        beginScan();   
	        

	        while (!finished)
	        {
                // Positions are read only after activation and, for a GPS provider, only while it
                // has a fix; other locators are read on every loop.
                if (!isIdle() && (gpsLocator==null || gpsLocator.hasFix()))
                {
	                // 1. Get the current position
	                PositionHolder ikLocator = locator.getPosition(1);
	                int livePositionItemCount = ikLocator.count();
	
	                // A holder with no items sends no position this round.
	                if (livePositionItemCount>0)
	                {
	                    IPosition livePomItem = ikLocator.getCurrent();
	                    pipeline.getPositionListener().onPositionChanged (new Point3(livePomItem.getCenterX(),livePomItem.getCenterY(),livePomItem.getZ()));
	                }
            	}

	            try
	            {
					Thread.sleep(pollInterval);
	            }
				catch (InterruptedException ignore)
				{
					// An interrupt during the poll sleep ends the loop and restores the thread's
					// interrupt status.
					finished = true;
					Thread.currentThread().interrupt();
				}
            }

        }
        finally
        {
			// Logged in finally, so the end is logged even when beginScan or a position read
			// throws.
			if(DownloadPolicy.getInstance().isEnabled())
			{
				DownloadPolicy.getInstance().log("POI Finder finished  at "+System.currentTimeMillis(),1);
			}

        }
    }
}
