// Stand-in for Bukkit's SignChangeEvent: a sign's lines as they are written.
package org.bukkit.event.block;

public class SignChangeEvent {

	private final String[] lines;

	public SignChangeEvent(String[] lines){
		this.lines = lines;
	}

	public String getLine(int index){
		return lines[index];
	}

	public void setLine(int index, String line){
		lines[index] = line;
	}
}
