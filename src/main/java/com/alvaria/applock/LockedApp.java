/*
 * Holds one row of the lock table: a package name and its lock status, as filled in by
 * AppLockDatabase.getLockedApps.
 */
package com.alvaria.applock;

public class LockedApp 
{
	String packageName;
	int lockStatus;

	public int getLockStatus() 
	{
		return lockStatus;
	}

	public void setLockStatus(int lockStatus) 
	{
		this.lockStatus = lockStatus;
	}

	public String getPackageName() 
	{
		return packageName;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}
}
