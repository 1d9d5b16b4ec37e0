/*
 * Launch step that starts MainActivity and finishes at once, so this activity does not stay on the
 * back stack.
 */
package com.veltevio.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LoadActivity extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		startActivity( new Intent( this, MainActivity.class ) );
		finish();
	}
}
