/*
 * An empty activity whose only addition is the constants inherited from JsonTagConstants.
 */
package com.dormetia.edoc.activities.coverflow;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.constants.JsonTagConstants;

public class CoverFlowActivity extends AppCompatActivity implements JsonTagConstants {
}
