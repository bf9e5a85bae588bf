/*
 * Carries an unzip job's id, type, progress and name, all fixed by the constructor and exposed
 * only through getters, with no setters.
 */
package com.sollerio.gtmccloud.event;

public class ArchiveUnZipEvent {
    private long id;
    private int type;
    private float progress;
    private String name;




    public ArchiveUnZipEvent(long id, int type, float progress, String name){
        this.id = id;
        this.type=type;
        this.progress = progress;
        this.name = name;
    }


    public long getId(){return id;}
    public int getType(){return type;}
    public float getProgress(){return progress;}
    public String getName(){return name;}

}
