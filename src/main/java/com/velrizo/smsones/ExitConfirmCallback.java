/*
 * Adapts the GameInterface exit prompt to an ExitCallback. Confirming passes the stored type to
 * SmsonesExitGame, and cancelling does nothing.
 */
package com.velrizo.smsones;

import cn.cmgame.billing.api.GameInterface;

class ExitConfirmCallback implements GameInterface.GameExitCallback
{
    private final ExitCallback callback;
    private final int type;

    ExitConfirmCallback(final ExitCallback callback, final int type)
    {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onConfirmExit()
    {
        // With a null callback, confirming the exit does nothing.
        if (callback != null)
            callback.SmsonesExitGame(type);
    }

    @Override
    public void onCancelExit()
    {
        // do nothing
    }
}
