// Stand-in for NiftyDialogEffects (the served 1.0.0 lacks setTopPanelVisibility): effect names only.
package com.gitonway.lee.niftymodaldialogeffects.lib;

public enum Effectstype {
    Slidetop, Fall
}
