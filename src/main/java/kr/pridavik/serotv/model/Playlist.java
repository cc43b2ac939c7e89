/*
 * Bean for one playlist entry, filled by Gson from the collection API's playlist array in
 * ApiCaller. Gson writes the private fields directly by reflection, so the setters are not needed
 * for parsing. Each setter stores the given reference as is, and each getter returns it.
 */
package kr.pridavik.serotv.model;

import java.util.List;

public class Playlist {

    private String title;
    private String createdBy;
    private int votes;
    private int priority;
    /**
     * The field name matches the JSON key _id exactly, because Gson maps by field name and no
     * annotation renames it.
     */
    private String _id;
    private List<String> list;
    private List<String> voters;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * The caller's list itself is kept, so later changes to it show through getList.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public void setVoters(List<String> voters) {
        this.voters = voters;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public int getVotes() {
        return votes;
    }

    public int getPriority() {
        return priority;
    }

    public String get_id() {
        return _id;
    }

    public List<String> getList() {
        return list;
    }

    public List<String> getVoters() {
        return voters;
    }
}
